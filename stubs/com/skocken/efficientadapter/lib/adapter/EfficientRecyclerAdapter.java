// Stand-in for skocken's EfficientRecyclerAdapter: one layout and one holder class for every item of a list.
package com.skocken.efficientadapter.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Holds the list it is given (not a copy), so changes to it show after notifyDataSetChanged().
 * Holders are created through their (View) constructor.
 */
public class EfficientRecyclerAdapter<T> extends RecyclerView.Adapter<EfficientViewHolder<T>> {

    private final int layoutResId;
    private final Class<? extends EfficientViewHolder<? extends T>> viewHolderClass;
    private final List<T> objects;

    public EfficientRecyclerAdapter(int layoutResId, Class<? extends EfficientViewHolder<? extends T>> viewHolderClass,
                                    List<T> objects) {
        this.layoutResId = layoutResId;
        this.viewHolderClass = viewHolderClass;
        this.objects = objects;
    }

    @Override
    @SuppressWarnings("unchecked")
    public EfficientViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        try {
            Constructor<? extends EfficientViewHolder<? extends T>> constructor =
                    viewHolderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (EfficientViewHolder<T>) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + viewHolderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(EfficientViewHolder<T> holder, int position) {
        holder.onBindView(objects.get(position));
    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }
}
