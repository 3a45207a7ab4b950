package com.sydevex.baseframework.view.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出条目类型、每种类型的布局和绑定，
 * 条目点击交给 OnItemClickListener，带点击条目的位置
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public BaseRecyclerViewAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerViewAdapter(Context context, List<T> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    /**
     * 绑定一个条目；位置超出数据（如子类多加的尾部条目）时 item 为 null
     */
    protected abstract void convert(VH holder, T item, int position);

    public abstract int getLayoutId(int viewType);

    public abstract int getType(int position);

    @Override
    public int getItemViewType(int position) {
        return getType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        final VH holder = createHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    private VH createHolder(View view) {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 1 && args[1] instanceof Class && args[1] != BaseRecyclerViewViewHolder.class) {
                try {
                    Constructor<?> c = ((Class<?>) args[1]).getDeclaredConstructor(View.class);
                    c.setAccessible(true);
                    return (VH) c.newInstance(view);
                } catch (Exception ignored) {
                }
            }
        }
        return (VH) new BaseRecyclerViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 只清空数据，由调用方刷新
     */
    public void clear() {
        mDatas.clear();
    }

    /**
     * 用新数据替换全部条目并刷新
     */
    public void refreshData(List<T> data) {
        if (data != mDatas) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void refresh(List<T> data) {
        refreshData(data);
    }

    /**
     * 在末尾追加一页数据
     */
    public void loadMoreData(List<T> data) {
        if (data != null && data.size() > 0) {
            int start = mDatas.size();
            mDatas.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }
}
