/*
 * Shows recheck items in a RecyclerView as two sections, overdue and still-due, each under its own
 * header row. refresh splits the incoming list by date into the overdue and deadline lists, and
 * getItemCount, getType and getItem all map a flat adapter position onto those lists. The
 * position-to-row mapping is: an overdue header, the overdue items, then a deadline header and the
 * deadline items. A header appears only when its section is non-empty. convert binds item rows and
 * wires the deadline header's button, whose look depends on the status set through setStatus.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.view.View;

import com.sydevex.baseframework.entity.RecheckSuggestEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.report.R;
import com.sydevex.report.ui.RecheckSuggestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 复查项
 */
public class RecheckSuggestAdapter extends BaseRecyclerViewAdapter<RecheckSuggestEntity.Data.Item, BaseRecyclerViewViewHolder> {
    /**
     * Row view types: 1 and 2 are the section headers, 3 and 4 are item rows of the overdue and
     * deadline sections.
     */
    private static final int OVERDUE = 1;
    private static final int ITEM_OVERDUE = 3;
    private static final int DEADLINE_NOT_END = 2;
    private static final int ITEM_EDADLINE_NOT_END = 4;
    /**
     * Holds the layout id last picked by getLayoutId; an unmatched type returns whatever it held
     * before (0 initially).
     */
    private int type = 0;
    /**
     * Set by setStatus; the value 2 shows the deadline header's button in its disabled style.
     */
    private int flag;
    /**
     * Filled only by refresh; together these two lists are the adapter's whole content.
     */
    private ArrayList<RecheckSuggestEntity.Data.Item> overdue;
    private ArrayList<RecheckSuggestEntity.Data.Item> deadline;

    public RecheckSuggestAdapter(Context context) {
        super(context);
        overdue = new ArrayList<>();
        deadline = new ArrayList<>();
    }

    @Override
    public int getType(int position) {
        // With both sections present, e.g. 2 overdue and 3 deadline items: position 0 is the
        // overdue header, 1-2 overdue items, 3 the deadline header, 4-6 deadline items.
        if (overdue.size() > 0 && deadline.size() > 0) {
            if (position == 0) {
                return OVERDUE;
            } else {
                if (position <= overdue.size()) {
                    return ITEM_OVERDUE;
                } else if (position == overdue.size() + 1) {
                    return DEADLINE_NOT_END;
                } else {
                    return ITEM_EDADLINE_NOT_END;
                }
            }
        } else if (overdue.size() > 0 && deadline.size() <= 0) {
            if (position == 0) {
                return OVERDUE;
            } else {
                return ITEM_OVERDUE;
            }
        } else {
            // Reached when overdue is empty; getItemCount is then zero if deadline is empty too,
            // so no position is asked for.
            if (position == 0) {
                return DEADLINE_NOT_END;
            } else {
                return ITEM_EDADLINE_NOT_END;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one header row per non-empty section, e.g. 2 overdue + 3 deadline gives 2 + 3 + 2 =
        // 7 rows.
        int count = 0;
        if (overdue != null && overdue.size() > 0) {
            count += 1;
        }
        if (deadline != null && deadline.size() > 0) {
            count += 1;
        }
        return overdue.size() + deadline.size() + count;
    }

    @Override
    public int getLayoutId(int type) {
        switch (type) {
            case OVERDUE:
                this.type = R.layout.item_recheck_adapter_overdue;
                break;
            case ITEM_OVERDUE:
                this.type = R.layout.item_recheck_adapter_overdue_content;
                break;
            case DEADLINE_NOT_END:
                this.type = R.layout.item_recheck_adapter_deadline_not_end;
                break;
            case ITEM_EDADLINE_NOT_END:
                this.type = R.layout.item_recheck_adapter_deadline_not_end_content;
                break;
        }
        return this.type;
    }

    @Override
    public RecheckSuggestEntity.Data.Item getItem(int position) {
        // Header positions have no item and yield null; item offsets subtract the headers before
        // them, e.g. position 4 with 2 overdue items gives deadline index 4 - 2 - 2 = 0.
        if (overdue.size() > 0 && deadline.size() > 0) {
            if (position == 0 || position == overdue.size() + 1) {
                return null;
            } else {
                if (position <= overdue.size()) {
                    return overdue.get(position - 1);
                } else {
                    return deadline.get(position - overdue.size() - 2);
                }
            }
        } else if (overdue.size() > 0 && deadline.size() <= 0) {
            if (position == 0) {
                return null;
            } else {
                return overdue.get(position - 1);
            }
        } else {
            if (position == 0) {
                return null;
            } else {
                // Only the deadline header precedes these rows here, since overdue is empty, so
                // the offset works out to position - 1.
                return deadline.get(position - overdue.size() - 1);
            }
        }
    }

    public void setStatus(int status){
        flag=status;
    }

    @Override
    public void refresh(List<RecheckSuggestEntity.Data.Item> data) {
        // A null or empty list leaves the current sections and rows unchanged.
        if (data != null && data.size() > 0) {
            clear();
            overdue.clear();
            deadline.clear();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                // A negative comparison result for the item's yyyy-MM-dd date puts it in overdue;
                // zero or positive puts it in deadline.
                long l = DateUtils.compareStringDate(data.get(i).date, "yyyy-MM-dd");
                if (l < 0) {
                    overdue.add(data.get(i));
                } else {
                    deadline.add(data.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder viewHoder, RecheckSuggestEntity.Data.Item entity, int position) {
        // The row type is recomputed from the position; header rows get a null entity, which only
        // the item cases read.
        switch (getType(position)) {
            case OVERDUE:
                break;
            case ITEM_OVERDUE:
                viewHoder.getTextView(R.id.date).setText(entity.date);
                viewHoder.getTextView(R.id.name).setText(entity.name);
                break;
            case DEADLINE_NOT_END:
                // Status 2 only sets the disabled background and adds no click listener.
                if(2==flag){
                    viewHoder.getButton(R.id.recheck).setBackgroundResource(R.drawable.drawable_sugges_disable);
                }else {
                    viewHoder.getButton(R.id.recheck).setBackgroundResource(R.drawable.record_solid_btn_selector);
                    // On click the activity accepts the recheck, and the button is then disabled
                    // so it cannot be sent twice from this row.
                    viewHoder.getButton(R.id.recheck).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((RecheckSuggestActivity)context).getAcceptRecheck();
                            viewHoder.getButton(R.id.recheck).setBackgroundResource(R.drawable.drawable_sugges_disable);
                            viewHoder.getButton(R.id.recheck).setEnabled(false);
                        }
                    });
                }
                break;
            case ITEM_EDADLINE_NOT_END:
                viewHoder.getTextView(R.id.date).setText(entity.date);
                viewHoder.getTextView(R.id.name).setText(entity.name);
                break;
        }
    }

}
