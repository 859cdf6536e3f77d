// Stand-in for skocken's EfficientViewHolder: a RecyclerView holder that keeps its bound object and caches view lookups.
package com.skocken.efficientadapter.lib.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public abstract class EfficientViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private T object;

    public EfficientViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void updateView(Context context, T object);

    /** Called by the adapter: keeps the object, then lets the subclass fill the views. */
    public void onBindView(T object) {
        this.object = object;
        updateView(getContext(), object);
    }

    public T getObject() {
        return object;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return itemView.getResources();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByIdEfficient(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (V) view;
    }
}
